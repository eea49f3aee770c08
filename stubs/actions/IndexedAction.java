// Stand-in for an unidentified outside class that only dead decompiled code (CompatUtils' constants) names.
package actions;

public class IndexedAction {
    public IndexedAction(int index) {
    }
}
