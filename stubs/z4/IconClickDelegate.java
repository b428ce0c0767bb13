// Stands in for Material's end-icon click delegate (TextInputLayout internals).
package z4;

public class IconClickDelegate {
    public void onIconClick() {
    }
}
