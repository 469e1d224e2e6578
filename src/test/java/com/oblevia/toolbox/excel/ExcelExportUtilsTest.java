/*
 * Checks that the workbook format follows the file extension and that the header and row styles
 * carry the expected fonts and fill.
 */
package com.oblevia.toolbox.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

public class ExcelExportUtilsTest {

  @Test
  public void workbookFollowsTheExtensionAndStylesSetFontsAndFill() {
    // .xls gives the older binary HSSF format, .xlsx the XML-based XSSF one.
    assertTrue(ExcelExportUtils.createWorkbookAccordingExtension("out.xls") instanceof HSSFWorkbook);
    Workbook workbook = ExcelExportUtils.createWorkbookAccordingExtension("out.xlsx");
    assertTrue(workbook instanceof XSSFWorkbook);

    CellStyle header = ExcelExportUtils.createHeaderStyle(workbook);
    // A style stores only a font index, so the font is read back through the workbook that created
    // it.
    Font headerFont = workbook.getFontAt(header.getFontIndex());
    assertEquals(Font.BOLDWEIGHT_BOLD, headerFont.getBoldweight());
    assertEquals(IndexedColors.WHITE.getIndex(), headerFont.getColor());
    assertEquals(CellStyle.SOLID_FOREGROUND, header.getFillPattern());

    Font rowFont = workbook.getFontAt(ExcelExportUtils.createRowStyle(workbook).getFontIndex());
    assertEquals(Font.BOLDWEIGHT_NORMAL, rowFont.getBoldweight());
    // Row text uses Arial at normal weight, unlike the bold white header.
    assertEquals("Arial", rowFont.getFontName());
  }
}
