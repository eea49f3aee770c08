// Stand-in for an unidentified outside class that only dead decompiled code (CompatUtils' constants) names.
package holders;

public class ValueHolder {
    public ValueHolder(int kind, Object value) {
    }
}
