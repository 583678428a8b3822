// Stand-in for the channel's game SDK, which no registry serves: see README.
package cn.gundam.sdk.shell.even;

/** The channel subclasses this; its {@link Subscribe} methods get the SDK's events. */
public class SDKEventReceiver {
}
