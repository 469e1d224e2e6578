/*
 * Runs an XSLT stylesheet over an XML stream and returns the whole result as an in-memory stream,
 * building a new TransformerFactory on each call.
 */
package com.oblevia.toolbox.xslt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.IOUtils;

public final class XsltUtils {

    /**
     * Private constructor, so the class is only used through its static method.
     */
    private XsltUtils(){};

    /**
     * Neither input stream is closed here, so the caller still owns both, and the full output is
     * held in memory.
     */
    public static InputStream applyXslt(InputStream inputStream, InputStream xslt) throws TransformerException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            StreamSource xsltSource = new StreamSource(xslt);
            StreamSource fileSource = new StreamSource(inputStream);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            try {
                // keep external DTDs and entities of the input from being loaded
                transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            } catch (IllegalArgumentException e) {
                // the factory implementation does not support this attribute
            }
            // A malformed stylesheet fails here with TransformerConfigurationException, a
            // TransformerException subtype, which leaves through the declared throws.
            Transformer transformer = transformerFactory.newTransformer(xsltSource);
            StreamResult outputTarget = new StreamResult(outputStream);
            transformer.transform(fileSource, outputTarget);
            // toByteArray returns a copy, so the returned stream stays readable after the finally
            // block closes outputStream.
            return new ByteArrayInputStream(outputStream.toByteArray());
        } finally {
            IOUtils.closeQuietly(outputStream);
        }
    }
}
