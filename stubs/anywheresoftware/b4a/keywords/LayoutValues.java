// Stand-in for the B4A runtime's layout values (no registry serves it): what the designer scripts are handed.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
}
