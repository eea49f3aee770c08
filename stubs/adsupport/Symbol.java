// Stand-in for an unidentified outside class that only dead decompiled code (CompatUtils' constants) names.
package adsupport;

public class Symbol {
    public Symbol(String name, int kind) {
    }
}
