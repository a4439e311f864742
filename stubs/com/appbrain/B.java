// Stand-in for the AppBrain SDK (an ad service, not to be had here): the banner listener; a(false) means no ad.
package com.appbrain;

public interface B {
	void onClick();

	void a(boolean loaded);
}
