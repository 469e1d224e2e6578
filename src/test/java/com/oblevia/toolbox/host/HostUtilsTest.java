/*
 * Checks isHostName against this machine's own name: case is ignored and the first dot-separated
 * label alone also matches, while a blank or extended name does not.
 */
package com.oblevia.toolbox.host;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HostUtilsTest {

  @Test
  public void knowsThisMachinesName() {
    String name = HostUtils.getHostName();
    assertFalse(name.isEmpty());
    assertTrue(HostUtils.isHostName(name.toUpperCase()));
    assertTrue(HostUtils.isHostName(name.split("\\.")[0]));
    assertFalse(HostUtils.isHostName(" "));
    assertFalse(HostUtils.isHostName(name + "-elsewhere"));
  }
}
