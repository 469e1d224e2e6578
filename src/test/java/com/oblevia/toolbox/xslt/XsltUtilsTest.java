/*
 * Runs an XSLT stylesheet over a small XML document and checks the output text, and checks that a
 * malformed stylesheet raises TransformerException.
 */
package com.oblevia.toolbox.xslt;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.transform.TransformerException;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class XsltUtilsTest {

  private static InputStream text(String text) throws Exception {
    // Both the document and the stylesheet are passed as UTF-8 byte streams.
    return new ByteArrayInputStream(text.getBytes("UTF-8"));
  }

  @Test
  public void transformsXmlWithAStylesheet() throws Exception {
    // The template matches the root a element and writes a b element holding the value of its x
    // attribute.
    String stylesheet = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
        + "<xsl:template match='/a'><b><xsl:value-of select='@x'/></b></xsl:template></xsl:stylesheet>";
    String result = IOUtils.toString(XsltUtils.applyXslt(text("<a x='42'/>"), text(stylesheet)), "UTF-8");
    // Only the end of the output is checked, so anything written before the element does not
    // affect the result.
    assertTrue(result, result.endsWith("<b>42</b>"));
    try {
      XsltUtils.applyXslt(text("<a/>"), text("<not-a-stylesheet"));
      fail();
    } catch (TransformerException expected) {
    }
  }
}
