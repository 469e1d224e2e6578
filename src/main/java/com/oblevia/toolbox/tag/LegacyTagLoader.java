/*
 * Reads tags from every sheet of a spreadsheet workbook into one flat list and reports problems as
 * warnings instead of throwing. loadTags opens the file and passes the stream to load, which walks
 * each sheet with one shared formatter and formula evaluator. In each sheet the first row is a
 * header. Its single cell starting with "@" names the tag type and marks the column that holds tag
 * names. Every later row becomes one tag, and its other non-empty cells become properties keyed by
 * their header text. A tag whose type and name match one already collected, from any sheet, is
 * dropped with a warning.
 */
package com.oblevia.toolbox.tag;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.oblevia.toolbox.i18n.Message;
import com.oblevia.toolbox.i18n.MessageTranslator;
import com.oblevia.toolbox.issue.IssueReporter;
import com.oblevia.toolbox.issue.Issues;
import com.oblevia.toolbox.location.FileLocation;
import com.oblevia.toolbox.location.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Utility class to load legacy tags from spreadsheet files.
 */
public final class LegacyTagLoader {

    /**
     * Supplies the localized message bundles for every warning this class reports.
     */
    private static final MessageTranslator TRANSLATOR = MessageTranslator.createMessageTranslator(LegacyTagLoader.class);

    private LegacyTagLoader() {

    }

    /**
     * Never throws. Any failure is reported against the file and yields an empty list, including
     * one raised while closing the stream after a successful read, so tags already read are
     * discarded.
     */
    public static Iterable<Tag> loadTags(File resource, IssueReporter reporter) {
        try {
            InputStream stream = new FileInputStream(resource);
            try {
                return load(stream, reporter, new FileLocation(resource));
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            reportFileException(resource, reporter, e);
            return Collections.emptyList();
        }
    }

    private static Iterable<Tag> load(InputStream stream, IssueReporter reporter, Location location) throws
            IOException, InvalidFormatException {
        // WorkbookFactory detects the workbook format from the stream content.
        Workbook workbook = WorkbookFactory.create(stream);

        DataFormatter dataFormatter = new DataFormatter();
        // The evaluator lets formula cells show their computed value rather than the formula text.
        FormulaEvaluator formulaEvaluator = workbook.getCreationHelper().createFormulaEvaluator();

        Collection<Tag> tags = Lists.newArrayList();

        for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
            loadSheet(workbook.getSheetAt(i), tags, dataFormatter, formulaEvaluator, reporter, location);
        }

        return tags;
    }

    /**
     * Returns the cell as displayed text with surrounding whitespace trimmed; the fallback
     * toString result is not trimmed.
     */
    private static String cellValue(Cell cell, DataFormatter formatter, FormulaEvaluator evaluator) {
        try {
            return formatter.formatCellValue(cell, evaluator).trim();
        } catch (RuntimeException e) {
            // Formatting failed, fall back to the cell's own string form.
            return cell.toString();
        }
    }

    private static void loadSheet(Sheet sheet, Collection<Tag> tagCollector, final DataFormatter formatter, final FormulaEvaluator evaluator, IssueReporter reporter,
            final Location location) {
        Iterator<Row> rows = sheet.rowIterator();
        if (rows.hasNext()) {
            Row header = rows.next();

            // A sheet with no "@" column, or with more than one, yields an absent type, and its
            // data rows are ignored.
            Optional<String> tagTypeOption = findTagType(header, formatter, evaluator, sheet, reporter, location);

            if (tagTypeOption.isPresent()) {
                while (rows.hasNext()) {
                    Iterable<Cell> row = rows.next();
                    // A row with no name in the type column comes back null, and isValid rejects
                    // it without a warning.
                    Tag newTag = extractTagFromRow(tagTypeOption.get(), row, header, evaluator, formatter);
                    if (isValid(newTag, tagCollector, reporter, location)) {
                        tagCollector.add(newTag);
                    }
                }
            }
        }
    }

    /**
     * Scans every tag collected so far, so loading n tags costs on the order of n squared
     * comparisons; tags match only when name and type are both exactly equal.
     */
    private static boolean isValid(final Tag newTag, Iterable<Tag> allTags, IssueReporter reporter, Location location) {
        if (newTag == null) {
            return false;
        }

        try {
            Iterables.find(allTags, new Predicate<Tag>() {
                @Override
                public boolean apply(Tag tag) {
                    return tag.getName().equals(newTag.getName()) && tag.getType().equals(newTag.getType());
                }
            });

            reporter.report(Issues.warning(location, TRANSLATOR.getBundle(Message.key("TagLoader.DuplicateTag"), newTag.getType(), newTag.getName())));

            return false;
        } catch (NoSuchElementException e) {
            return true;
        }
    }

    private static Optional<String> findTagType(Iterable<Cell> header, final DataFormatter formatter, final FormulaEvaluator evaluator, Sheet sheet, IssueReporter reporter, Location location) {
        Iterable<Cell> typeCells = Iterables.filter(header, new Predicate<Cell>() {
            @Override
            public boolean apply(Cell cell) {
                return cellValue(cell, formatter, evaluator).startsWith("@");
            }
        });

        if (Iterables.size(typeCells) > 1) {
            reporter.report(Issues.warning(location,
                TRANSLATOR.getBundle(Message.key("TagLoader.TooManyTagType"), sheet.getSheetName())));
            return Optional.<String>absent();
        } else if (Iterables.size(typeCells) == 1) {
            // The returned header text keeps its "@" prefix; extractTagFromRow uses it as the
            // lookup key and strips it to get the type.
            return Optional.fromNullable(cellValue(typeCells.iterator().next(), formatter, evaluator));
        } else {
            return Optional.<String>absent();
        }
    }

    private static Tag extractTagFromRow(String tagType, Iterable<Cell> row, Row header, FormulaEvaluator evaluator, DataFormatter formatter) {
        Map<String, String> rowProperties = extractProperties(header, formatter, evaluator, row);

        if (!rowProperties.containsKey(tagType)) {
            return null;
        }

        String tagName = rowProperties.get(tagType);
        // Removing the name entry keeps it from also being copied into the tag's properties.
        rowProperties.remove(tagType);
        String type = tagType.substring(1, tagType.length());
        Tag tag = new Tag(type, tagName);
        for (Map.Entry<String, String> entry : rowProperties.entrySet()) {
            String property = entry.getKey();
            // The status key ignores case, but the type must be exactly "AIM"; any status other
            // than DONE_DONE, compared ignoring case, leaves the tag unvalidated.
            if ("status".equalsIgnoreCase(property) && "AIM".equals(tag.getType())) {
                tag.setValidated("DONE_DONE".equalsIgnoreCase(entry.getValue()));
            } else {
                tag.setProperty(property, entry.getValue());
            }
        }
        return tag;
    }

    private static void reportFileException(File resource, IssueReporter reporter, Throwable exception) {
        reporter.report(Issues.warning(new FileLocation(resource),
                TRANSLATOR.getBundle(Message.key("TagLoader.ErrorReadingFile"), exception.getMessage())));
    }

    /**
     * Maps header text to cell text in column order. Cells with an empty header or an empty value
     * are skipped, and when two columns share a header the later column's value wins.
     */
    private static Map<String, String> extractProperties(Row header, DataFormatter formatter, FormulaEvaluator evaluator, Iterable<Cell> cells) {
        Map<String, String> properties = Maps.newLinkedHashMap();

        for (Cell cell : cells) {
            String propertyName = cellValue(header.getCell(cell.getColumnIndex()), formatter, evaluator);
            String propertyValue = cellValue(cell, formatter, evaluator);

            if (!propertyValue.isEmpty() && !propertyName.isEmpty()) {
                properties.put(propertyName, propertyValue);
            }
        }

        return properties;
    }
}
