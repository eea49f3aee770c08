// Stand-in for an unidentified outside class that only dead decompiled code (Record's constructor) names.
package r5;

public class s_2 extends t_2 {
}
