/*
 * Describes the running platform using JNA's Platform and the os.name and os.arch system
 * properties. getOsAndArchitectureInformation builds the "<os>-<cpu>-<bits>" key that JarUtils
 * uses for resource folders and cache paths.
 */
package com.oblevia.toolbox.nativeutil;

import com.sun.jna.Platform;

import org.apache.commons.lang.StringUtils;

public final class OperatingSystemUtils {

	private OperatingSystemUtils() {
	}

	public static boolean isWindows() {
		return Platform.isWindows();
	}

	public static boolean operatingSystemMatches(String substring) {
		// Case-insensitive substring test, so "win" matches "Windows 10".
		return StringUtils.containsIgnoreCase(getOperatingSystem(), substring);
	}

	private static String getOperatingSystem() {
		return System.getProperty("os.name");
	}

	public static String getOsAndArchitectureInformation() {
		StringBuilder builder = new StringBuilder();
		// Operating systems not listed here fall to "unspecified".
		switch (Platform.getOSType()) {
		case Platform.MAC:
			builder.append("darwin");
			break;
		case Platform.LINUX:
			builder.append("linux");
			break;
		case Platform.WINDOWS:
			builder.append("windows");
			break;
		case Platform.SOLARIS:
			builder.append("solaris");
			break;
		case Platform.FREEBSD:
			builder.append("freebsd");
			break;
		case Platform.OPENBSD:
			builder.append("openbsd");
			break;
		case Platform.WINDOWSCE:
			builder.append("wince");
			break;
		default:
			builder.append("unspecified");
		}

		String arch = System.getProperty("os.arch").toLowerCase();
		// "amd64" contains "amd", so 64-bit x86 is also reported as x86 and told apart only by the
		// bits suffix, as in linux-x86-64.
		if (arch.contains("x86") || arch.contains("i386") || arch.contains("amd")) {
			builder.append("-x86");
		} else if (arch.contains("ppc")) {
			builder.append("-ppc");
		} else {
			// Any other processor, such as ARM, gives "-unknown".
			builder.append("-unknown");
		}
		builder.append('-');
		builder.append(getArchitectureBits());

		return builder.toString();
	}

	public static int getArchitectureBits() {
		// Uses JNA's 64-bit check and maps it to 64 or 32.
		return Platform.is64Bit() ? 64 : 32;
	}

}
