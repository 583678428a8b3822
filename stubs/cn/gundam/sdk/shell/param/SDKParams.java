// Stand-in for the channel's game SDK, which no registry serves: see README.
package cn.gundam.sdk.shell.param;

import java.util.TreeMap;

/** The named values of one SDK call, kept sorted by name so that a log of them reads the same each run. */
public class SDKParams extends TreeMap<String, Object> {
}
