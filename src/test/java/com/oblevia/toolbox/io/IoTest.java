/*
 * Tests file-system, URL and zip helpers: building and normalising file references, searching
 * ordered folder or URL lists for a file, comparing streams line by line, cleaning path strings,
 * and zipping and unzipping trees. Every test that touches disk works inside a JUnit
 * TemporaryFolder, which is created before each test and deleted after it. Only the pure path
 * computations use fixed absolute paths.
 */
package com.oblevia.toolbox.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.base.Charsets;
import com.google.common.base.Predicates;
import com.google.common.io.Files;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IoTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Wraps literal text as a UTF-8 byte stream, so the stream comparison helper can be fed strings.
   */
  private static InputStream text(String text) {
    return new ByteArrayInputStream(text.getBytes(Charsets.UTF_8));
  }

  @Test
  public void fileReferencesAndNamesAndPathSearch() throws Exception {
    // The ".." part is resolved when the reference is built: /a/b, .. and c give /a/c.
    assertEquals(new File("/a/c"), FileSystemUtils.createFileReference("/a/b", "..", "c"));
    assertEquals(new File("/a/c"), new DefaultFileSystem().createFileReference("/a", "./c"));
    // Slashes, colons and dots all become dashes, so the result can serve as a single file name.
    assertEquals("a-b-c-txt", FileSystemUtils.convertToFileSystemName("a/b:c.txt"));

    File empty = folder.newFolder("empty");
    File full = folder.newFolder("full");
    File found = new File(full, "x.txt");
    Files.write("x", found, Charsets.UTF_8);
    // Folders are searched in list order. The empty folder has no x.txt, so the file in the second
    // folder is returned.
    assertEquals(found, FileSystemUtils.findInPath("x.txt", Arrays.asList(empty, full)));
    try {
      FileSystemUtils.findInPath("x.txt", Arrays.asList(empty));
      fail();
    } catch (FileNotFoundException expected) {
    }
    assertEquals(found.toURI().toURL(), UrlUtils.findInPaths("x.txt",
        Arrays.asList(empty.toURI().toURL(), full.toURI().toURL())));
    try {
      // The two searches report a miss differently: the File search throws FileNotFoundException,
      // and the URL search throws NoSuchElementException.
      UrlUtils.findInPaths("x.txt", Arrays.asList(new URL("file:" + empty.getPath())));
      fail();
    } catch (NoSuchElementException expected) {
    }
  }

  @Test
  public void fileHelpers() {
    // Line endings do not count (CRLF equals LF), and a final newline adds no line. An extra line
    // or a differing line makes the result false.
    assertTrue(FileUtils.compareFileLineByLine(text("a\r\nb\n"), text("a\nb")));
    assertFalse(FileUtils.compareFileLineByLine(text("a\nb"), text("a\nb\nc")));
    assertFalse(FileUtils.compareFileLineByLine(text("a\nb"), text("a\nc")));
    // The extension is added only when it is missing, so calling twice gives the same name.
    assertEquals("report.txt", FileUtils.ensureExtension("report", "txt"));
    assertEquals("report.txt", FileUtils.ensureExtension("report.txt", "txt"));
    assertEquals("report", FileUtils.getBaseName(new File("/x/report.tar")));
    assertEquals("tar", FileUtils.getExtension(new File("/x/report.tar")));
    // The base /a/b/c is taken as a folder: climbing two levels reaches /a, then d/e.txt follows.
    assertEquals("../../d/e.txt", FileUtils.getRelativeFileIfPossible(new File("/a/b/c"), new File("/a/d/e.txt")));
    assertEquals("e.txt", FileUtils.getRelativeFileIfPossible(new File("/a"), new File("/a/e.txt")));
    // Quotes around an entry are stripped, the empty entry between "::" is dropped, and entries
    // the predicate rejects, such as the directory that does not exist, are removed. What remains
    // is rejoined with the separator.
    assertEquals("/usr:/tmp", FileUtils.fixPath("\"/usr\"::/no/such/dir:/tmp", ":", FileUtils.isDirectory()));
    assertEquals("a;b", FileUtils.fixPath("a;;b", ";", Predicates.<String>alwaysTrue()));

    File nested = new File(folder.getRoot(), "n/m");
    // The parent n does not exist yet, so missing parents must be created too.
    FileUtils.ensureDirectory(nested);
    assertTrue(nested.isDirectory());
  }

  @Test
  public void zipsFilesAndFoldersAndUnzipsThemBack() throws Exception {
    File dir = folder.newFolder("dir");
    new File(dir, "docs").mkdir();
    Files.write("A", new File(dir, "docs/a.txt"), Charsets.UTF_8);
    File loose = folder.newFile("loose.txt");
    Files.write("L", loose, Charsets.UTF_8);
    File archive = new File(folder.getRoot(), "out.zip");

    // A folder is stored under its own name together with its subfolders, while a loose file lands
    // at the root of the archive.
    ZipUtils.zipFiles(archive, Arrays.asList(dir, loose));
    File target = new File(folder.getRoot(), "target");
    ZipUtils.unzipFiles(archive, target);

    assertEquals("A", Files.toString(new File(target, "dir/docs/a.txt"), Charsets.UTF_8));
    assertEquals("L", Files.toString(new File(target, "loose.txt"), Charsets.UTF_8));

    // An archive from another tool may list its folders as entries of their own.
    File withFolders = new File(folder.getRoot(), "folders.zip");
    ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(withFolders));
    zip.putNextEntry(new ZipEntry("d/"));
    zip.putNextEntry(new ZipEntry("d/e/x.txt"));
    zip.write('X');
    zip.close();
    // The explicit "d/" entry must not be written out as a file. The folder e, which has no entry
    // of its own, is created so that x.txt can be written.
    ZipUtils.unzipFiles(withFolders, target);
    assertEquals("X", Files.toString(new File(target, "d/e/x.txt"), Charsets.UTF_8));

    // An entry whose name climbs above the target folder must be refused with a RuntimeException,
    // and nothing may be written outside the target.
    File evil = new File(folder.getRoot(), "evil.zip");
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(evil));
    out.putNextEntry(new ZipEntry("../escaped.txt"));
    out.close();
    try {
      ZipUtils.unzipFiles(evil, target);
      fail();
    } catch (RuntimeException expected) {
      assertFalse(new File(folder.getRoot(), "escaped.txt").exists());
    }
  }
}
