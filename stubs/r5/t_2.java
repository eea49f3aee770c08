// Stand-in for an unidentified outside class that only dead decompiled code (Record's config) names.
package r5;

public class t_2 {
}
