// Stand-in for the uninstall-prompt SDK's answer callback (not to be had here): a(true) means uninstall.
package b.a.i;

public interface a_2 {
	void a(boolean uninstall);
}
