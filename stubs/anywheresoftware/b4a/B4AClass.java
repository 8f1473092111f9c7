// Stand-in for the B4A runtime's class-module base (no registry serves it).
package anywheresoftware.b4a;

public interface B4AClass {
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;
    }
}
