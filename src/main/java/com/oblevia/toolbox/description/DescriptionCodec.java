/*
 * Converts StructuredDescription trees to and from XML with XStream. decode parses the string's
 * UTF-8 bytes into a JDOM document and unmarshals that document, while encode serializes through
 * an OutputStreamWriter into a byte buffer. Both directions build a fresh XStream from
 * createXStream, so the same type permissions and element aliases apply when reading and when
 * writing.
 */
package com.oblevia.toolbox.description;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.JDomReader;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public final class DescriptionCodec
{
	private DescriptionCodec()
	{
	}

	public static StructuredDescription decode(String description) throws JDOMException, IOException
	{
		// The cast fails with ClassCastException when the root element maps to a type outside the
		// StructuredDescription hierarchy, such as a rowdescription root.
		return (StructuredDescription) createXStream().unmarshal(new JDomReader(createSAXBuilder().build(new ByteArrayInputStream(description.getBytes("UTF-8")))));
	}

	private static SAXBuilder createSAXBuilder()
	{
		SAXBuilder builder = new SAXBuilder();
		// These settings stop the parser from loading external entities or an external DTD, and
		// they leave entity references unexpanded.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		builder.setExpandEntities(false);
		return builder;
	}

	public static String encode(StructuredDescription description)
	{
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try
		{
			Writer writer = new OutputStreamWriter(bos, "UTF-8");
			createXStream().toXML(description, writer);
			return bos.toString("UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			// will never happen
		}
		return "";
	}

	private static XStream createXStream()
	{
		XStream xStream = new XStream(new DomDriver("UTF-8"));
		// Every type is denied first. Then null, primitives, String, any Collection or Map, and
		// all classes in this package and its subpackages are admitted.
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.allowTypes(new Class[] { String.class });
		xStream.allowTypeHierarchy(Collection.class);
		xStream.allowTypeHierarchy(Map.class);
		xStream.allowTypesByWildcard(new String[] { DescriptionCodec.class.getPackage().getName() + ".**" });
		// Aliases set the element name for each class; simple, multiplesteps, tabular and multiple
		// are the root tags that StructuredDescriptionUtils.isStructured checks for.
		xStream.alias("simple", SimpleDescription.class);
		xStream.alias("multiplesteps", MultiStepDescription.class);
		xStream.alias("multiple", MultiDescription.class);
		xStream.alias("stepdescription", StepDescription.class);
		xStream.alias("subcallsstepdescription", SubCallsStepDescription.class);
		xStream.alias("tabular", TabularDescription.class);
		xStream.alias("rowdescription", RowDescription.class);
    xStream.alias("prerequisite", Prerequisite.class);
    
		return xStream;
	}
}
