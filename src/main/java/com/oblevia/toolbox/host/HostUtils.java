/*
 * Finds the local host name by trying sources in order: the Java resolver, the output of the
 * hostname command, then the COMPUTERNAME and HOSTNAME environment variables. getHostName returns
 * the first non-blank result, skipping a resolver name starting with localhost, or an empty
 * string; isHostName instead succeeds as soon as any source matches the given name.
 */
package com.oblevia.toolbox.host;

import com.oblevia.toolbox.executable.MessageHandler;
import com.oblevia.toolbox.executable.ProcessUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.commons.lang.StringUtils;

public final class HostUtils {

	private HostUtils() {
	}

	public static boolean isHostName(String name) {
		if (StringUtils.isBlank(name)) {
			return false;
		}
		try {
			String inetHost = InetAddress.getLocalHost().getHostName();
			if (validName(name, inetHost)) {
				return true;
			}
		} catch (UnknownHostException ex) {
			// try another way to find the hostname
		}
		String hostCommand = findHostByCommand();
		if (validName(name, hostCommand)) {
			return true;
		}
		String computername = System.getenv("COMPUTERNAME");
		if (validName(name, computername)) {
			return true;
		}
		String hostname = System.getenv("HOSTNAME");
		return validName(name, hostname);
	}

	public static String getHostName() {
		try {
			String inetHost = InetAddress.getLocalHost().getHostName();
			if (!StringUtils.isBlank(inetHost) && !inetHost.startsWith("localhost")) {
				return inetHost;
			}
		} catch (UnknownHostException e) {
			// try another way to find the hostname
		}
		String hostCommand = findHostByCommand();
		if (!StringUtils.isBlank(hostCommand)) {
			return hostCommand;
		}
		String computername = System.getenv("COMPUTERNAME");
		if (!StringUtils.isBlank(computername)) {
			return computername;
		}
		String hostname = System.getenv("HOSTNAME");
		if (!StringUtils.isBlank(hostname)) {
			return hostname;
		}
		return "";
	}

	/**
	 * Matches case-insensitively against the whole found name or its first dot-separated label, so
	 * "web1" matches "WEB1.lan".
	 */
	private static boolean validName(String expectedName, String foundName) {
		if (StringUtils.isBlank(foundName)) {
			return false;
		}
		if (expectedName.equalsIgnoreCase(foundName)) {
			return true;
		}
		String[] partNames = foundName.split("\\.");
		return expectedName.equalsIgnoreCase(partNames[0]);
	}

	/**
	 * Keeps the last line the hostname command prints, held in an array because the anonymous
	 * handler cannot assign a local; if the command cannot start, ExecutableException propagates
	 * instead of falling through to the next source.
	 */
	private static String findHostByCommand() {
		final String[] host = { "" };
		ProcessBuilder processBuilder = new ProcessBuilder("hostname");
		ProcessUtils.run(processBuilder, new MessageHandler() {

			@Override
			public void handle(String message) {
				host[0] = message;
			}
		}, new MessageHandler() {

			@Override
			public void handle(String message) {
			}
		});
		return host[0];
	}
}
