// Stand-in for the channel's game SDK, which no registry serves: see README.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
	PORTRAIT
}
