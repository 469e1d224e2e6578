/*
 * Tests TagRepositoryLoader.readRepositories on a directory. The directory holds an XML repository
 * file and fragment files written with the loader's own XStream, legacy Excel sheets that are
 * imported as tags, and malformed files. Problems are reported to a DefaultIssueReporter and
 * gathered in a collection the tests inspect in report order. LegacyTagLoader is also tested alone
 * on a sheet with two type columns.
 */
package com.oblevia.toolbox.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Charsets;
import com.google.common.collect.Iterables;
import com.google.common.io.Files;
import com.oblevia.toolbox.i18n.TranslatorUtils;
import com.oblevia.toolbox.issue.DefaultIssueReporter;
import com.oblevia.toolbox.issue.Issue;
import com.oblevia.toolbox.issue.IssueReporterUtils;
import com.oblevia.toolbox.issue.Severity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collection;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TagRepositoryLoaderTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final DefaultIssueReporter reporter = new DefaultIssueReporter();
  /**
   * Collects each issue reported to reporter; the tests read it by index, so report order matters.
   */
  private final Collection<Issue> issues = IssueReporterUtils.createIssueCollectionOn(reporter);

  /**
   * Writes each string array into one row of a sheet named "tags"; that name appears in the
   * warning text tested below.
   */
  private static void writeSheet(File file, String[]... rows) throws Exception {
    HSSFWorkbook workbook = new HSSFWorkbook();
    Sheet sheet = workbook.createSheet("tags");
    for (int r = 0; r < rows.length; r++) {
      Row row = sheet.createRow(r);
      for (int c = 0; c < rows[r].length; c++) {
        row.createCell(c).setCellValue(rows[r][c]);
      }
    }
    FileOutputStream out = new FileOutputStream(file);
    workbook.write(out);
    out.close();
  }

  @Test
  public void readsTheXmlRepositoryAndItsFragments() throws Exception {
    TagRepository repository = new TagRepository("root");
    // Adding by path creates the folder specs on the way to login.
    Tag login = repository.addTag("REQ", "specs/login", TagFactory.PERSISTENT_FACTORY);
    login.setProperty("owner", "ann");
    // ui is made a fragment, and the fragment is written to its own file below.
    TagFolder ui = repository.addFolder(TagFactory.PERSISTENT_FACTORY.create("ui"));
    ui.addTag(new Tag("REQ", "button"));
    repository.createFragment(ui);

    File directory = folder.getRoot();
    // Both files use the loader's XStream so that reading maps the XML the same way; the
    // fragment's file name comes from its name and id.
    Files.write(TagRepositoryLoader.createXStream().toXML(repository),
        new File(directory, TagRepositoryLoader.TAG_REPOSITORY_XML), Charsets.UTF_8);
    Files.write(TagRepositoryLoader.createXStream().toXML(ui),
        new File(directory, TagRepositoryLoader.getFragmentFileName("ui", ui.getId())), Charsets.UTF_8);

    TagRepository read = TagRepositoryLoader.readRepositories(directory, reporter);
    assertEquals("root", read.getId());
    assertEquals("ann", read.resolve("REQ", "specs/login").getProperty("owner"));
    // The fragment that was read is found by id.
    TagFolder fragment = read.getFragments().get(ui.getId());
    assertEquals("button", Iterables.getOnlyElement(fragment.getSubTags()).getName());
    // A loaded folder has no fragments of its own, yet takes a fragment in and gives it back.
    TagFolder specs = (TagFolder) read.resolve("REQ", "specs/login").getParent();
    assertFalse(specs.remove(fragment));
    specs.absorbFragment(fragment);
    assertTrue(specs.remove(fragment));
    // The well-formed files produce no issues.
    assertTrue(issues.isEmpty());

    // Truncated XML is expected to give an empty repository instead of an exception.
    Files.write("<repository", new File(directory, TagRepositoryLoader.TAG_REPOSITORY_XML), Charsets.UTF_8);
    assertTrue(Iterables.isEmpty(TagRepositoryLoader.readRepositories(directory, reporter).gatherChildren()));
  }

  @Test
  public void importsLegacySheetsReportingDuplicatesAndBadFiles() throws Exception {
    File directory = folder.getRoot();
    // "@REQ" marks the column of tag names and their type, and the other headers become property
    // names. The second specs/login row is a duplicate, and the row with an empty name is skipped
    // without an issue.
    writeSheet(new File(directory, "tagRepository.xls"),
        new String[] {"@REQ", "text", "status"},
        new String[] {"specs/login", "Log in", "open"},
        new String[] {"specs/login", "again", ""},
        new String[] {"", "no name", ""});
    // This file also has the repository-sheet file name, so it is picked up with its AIM type.
    writeSheet(new File(directory, "aimRepository_2.xls"),
        new String[] {"@AIM", "status"},
        new String[] {"fast", "DONE_DONE"});
    // A text file named like a sheet fails to load and is reported as an error located at that
    // file.
    Files.write("not a workbook", new File(directory, "aimRepository_bad.xls"), Charsets.UTF_8);

    TagRepository repository = TagRepositoryLoader.readRepositories(directory, reporter);
    Tag login = repository.resolve("REQ", "specs/login");
    assertNotNull(login);
    assertEquals("Log in", login.getProperty("text"));
    // The first row's properties remain; the duplicate row does not overwrite them.
    assertEquals("open", login.getProperty("status"));
    assertNotNull(repository.resolve("AIM", "fast"));
    // Only login and fast exist, because the duplicate and nameless rows add no tags.
    assertEquals(2, Iterables.size(TagUtils.gatherAllTags(repository)));

    assertEquals(2, issues.size());
    Issue duplicate = Iterables.get(issues, 0);
    assertEquals(Severity.WARNING, duplicate.getSeverity());
    assertEquals("Duplicate tag: type REQ, name specs/login", TranslatorUtils.translate(duplicate));
    Issue badFile = Iterables.get(issues, 1);
    assertTrue(TranslatorUtils.translate(badFile).startsWith("Error reading file: "));
    assertEquals("file " + new File(directory, "aimRepository_bad.xls").getAbsolutePath(), badFile.getLocation().describe());
  }

  @Test
  public void aSheetWithTwoTypeColumnsIsSkippedWithAWarning() throws Exception {
    File sheet = folder.newFile("two.xls");
    // A sheet with two type columns yields no tags and one warning that names the sheet.
    writeSheet(sheet, new String[] {"@REQ", "@AIM"}, new String[] {"a", "b"});
    assertTrue(Iterables.isEmpty(LegacyTagLoader.loadTags(sheet, reporter)));
    assertEquals(Arrays.asList("Sheet tags has more than one tag type"),
        Arrays.asList(TranslatorUtils.translate(Iterables.getOnlyElement(issues))));
  }
}
