// Stand-in for the B4A StringUtils library (no registry serves it).
package anywheresoftware.b4a.objects;

public class StringUtils {
    public String EncodeBase64(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
