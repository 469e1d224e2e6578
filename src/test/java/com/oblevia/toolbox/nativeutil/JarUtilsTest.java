/*
 * Tests the extraction of native libraries from a resource folder split into per-platform
 * subfolders plus noarch, and the loading of resources that sit beside a class. The setup writes
 * the files under the test class path root, so the code under test finds them as resources. It
 * then checks what is copied, where it goes, and when a new folder is made.
 */
package com.oblevia.toolbox.nativeutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.base.Charsets;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class JarUtilsTest {

  @Test
  public void extractsTheLibrariesOfThisPlatformIntoAContentNamedFolder() throws Exception {
    // The platform folder is named at run time, so the test holds on x86 and Arm alike. The space
    // in the folder name reaches the library as %20 in a URL.
    File natives = new File(new File(JarUtilsTest.class.getResource("/").toURI()), "natives test");
    File platform = new File(natives, OperatingSystemUtils.getOsAndArchitectureInformation());
    platform.mkdirs();
    new File(natives, "noarch").mkdirs();
    Files.write("native", new File(platform, "libtool.so"), Charsets.UTF_8);
    Files.write("common", new File(natives, "noarch/common.txt"), Charsets.UTF_8);

    // The files of this platform's subfolder and those of noarch are copied into one folder, and
    // that folder's path is returned.
    File extracted = new File(JarUtils.extractLibraries(JarUtilsTest.class, "/natives test"));
    assertTrue(extracted.getPath().contains(OperatingSystemUtils.getOsAndArchitectureInformation()));
    assertEquals(Files.toString(new File(platform, "libtool.so"), Charsets.UTF_8),
        Files.toString(new File(extracted, "libtool.so"), Charsets.UTF_8));
    assertEquals("common", Files.toString(new File(extracted, "common.txt"), Charsets.UTF_8));
    // Extracting the same content again gives back the same folder, and changing a library gives a
    // different one. So the folder name follows the file contents.
    assertEquals(extracted.getPath(), JarUtils.extractLibraries(JarUtilsTest.class, "/natives test"));

    Files.write("changed", new File(platform, "libtool.so"), Charsets.UTF_8);
    assertFalse(extracted.getPath().equals(JarUtils.extractLibraries(JarUtilsTest.class, "/natives test")));

    try {
      // A resource folder that does not exist is rejected with IllegalArgumentException.
      JarUtils.extractLibraries(JarUtilsTest.class, "/no-natives");
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void loadsResourcesBesideAClass() throws Exception {
    // A name without a leading slash is resolved next to the class, in its package on the class
    // path.
    InputStream stream = JarUtils.loadResource(JarUtilsTest.class, "resource.txt");
    assertEquals("a resource\n", IOUtils.toString(stream, "UTF-8"));
    stream.close();
    try {
      // A missing resource fails with FileNotFoundException instead of returning null.
      JarUtils.loadResource(JarUtilsTest.class, "missing.txt");
      fail();
    } catch (FileNotFoundException expected) {
    }
  }

  @Test
  public void describesThisPlatform() {
    // The platform name has the form os-architecture-bits.
    assertTrue(OperatingSystemUtils.getOsAndArchitectureInformation().matches("[a-z]+-(x86|ppc|unknown)-(32|64)"));
    assertEquals(OperatingSystemUtils.isWindows(), OperatingSystemUtils.operatingSystemMatches("WINDOWS"));
  }
}
