// Stand-in for the uninstall-prompt SDK's app entry (not to be had here): b is the package name.
package b.a.b_2;

public class a_2 {
	public final String b;

	public a_2(String packageName) {
		b = packageName;
	}
}
