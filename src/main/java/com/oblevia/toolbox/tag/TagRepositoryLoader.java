/*
 * Builds a TagRepository from a directory. readRepositories first tries tagRepository.xml: read
 * runs the stream through an XSLT migration (applyMigrations), parses it with JDOM and unmarshals
 * it with the XStream set up by createXStream, then readFragments loads the fragment files that
 * folders reference. If that XML file does not exist, the repository is filled from legacy
 * spreadsheets instead: tagRepository.xls when present, then each file matched by
 * gatherAimRepositories. A failed transform, a parse error or an I/O error all end in an empty
 * repository rather than null.
 */
package com.oblevia.toolbox.tag;

import com.google.common.collect.Lists;
import com.google.common.io.Closeables;
import com.google.common.io.PatternFilenameFilter;
import com.oblevia.toolbox.issue.IssueReporter;
import com.oblevia.toolbox.xslt.XsltUtils;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.JDomReader;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

import javax.xml.transform.TransformerException;

import org.apache.commons.io.IOUtils;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public final class TagRepositoryLoader {
	public static final String TAG_REPOSITORY_XML = "tagRepository.xml";
	static final String TAG_REPOSITORY_XLS = "tagRepository.xls";
	private static final String AIM_REPOSITORY_XLS_REGEXP = "aimRepository.*\\.xls";

	private TagRepositoryLoader() {
	}

	/**
	 * The result is never null, and fragments are read only after a successful unmarshal of the
	 * main file.
	 */
	public static TagRepository readRepositories(File directory, IssueReporter issueReporter) {
		try {
			File repositoryFile = new File(directory, TAG_REPOSITORY_XML);
			TagRepository tagRepository;
			try {
				// The FileInputStream constructor throws FileNotFoundException for a missing file,
				// which sends control to the legacy import below; read closes the stream itself.
				tagRepository = read(new FileInputStream(repositoryFile));
			} catch (TransformerException e) {
				// A failed XSLT transform gives an empty repository, and the legacy spreadsheets
				// are not consulted in that case.
				return new TagRepository();
			}

			if (tagRepository != null) {
				readFragments(directory, tagRepository);
				return tagRepository;
			}

		} catch (FileNotFoundException e) {
			// The main spreadsheet is imported first and then each aim repository, all into the
			// same repository.
			TagRepository tagRepository = new TagRepository();
			File tagsFile = new File(directory, TAG_REPOSITORY_XLS);
			if (tagsFile.exists()) {
				importLegacyTags(tagRepository, tagsFile, issueReporter);
			}

			for (File file : gatherAimRepositories(directory)) {
				importLegacyTags(tagRepository, file, issueReporter);
			}

			return tagRepository;
		}

		// Reached when read returned null after a JDOM or I/O error.
		return new TagRepository();
	}

	/**
	 * Each legacy tag is added again under its full slash-separated name with the persistent
	 * factory, then its properties are copied onto the object that addTag returns.
	 */
	public static void importLegacyTags(TagRepository tagRepository, File file, IssueReporter issueReporter) {
		for (Tag legacyTag : LegacyTagLoader.loadTags(file, issueReporter)) {
			tagRepository
					.addTag(legacyTag.getType(), TagUtils.getFullName(legacyTag), TagFactory.PERSISTENT_FACTORY)
					.addProperties(legacyTag.getProperties());
		}
	}

	/**
	 * The cast is unchecked, so the caller's expected type must match the root element's alias,
	 * e.g. "repository" gives a TagRepository. The input stream is closed in every case; JDOM and
	 * I/O errors give null, while a TransformerException reaches the caller.
	 */
	public static <T> T read(InputStream inputStream) throws TransformerException {
		try {
			SAXBuilder jdomSaxBuilder = new SAXBuilder();
			// XStream sees the document produced by the stylesheet, not the raw file.
			InputStream migratedStream = applyMigrations(inputStream);
			Object unmarshalled = createXStream().unmarshal(
					new JDomReader(jdomSaxBuilder.build(migratedStream)));
			return (T) unmarshalled;
		} catch (JDOMException e) {
			return null;
		} catch (IOException e) {
			return null;
		} finally {
			Closeables.closeQuietly(inputStream);
		}
	}

	public static InputStream applyMigrations(InputStream inputStream) throws TransformerException {
		// The stylesheet is loaded from the classpath next to this class and is closed once
		// applyXslt returns.
		InputStream tagMigration = TagRepositoryLoader.class.getResourceAsStream("tag_description_migration.xsl");
		try {
			return XsltUtils.applyXslt(inputStream, tagMigration);
		} finally {
			IOUtils.closeQuietly(tagMigration);
		}
	}

	public static XStream createXStream() {
		XStream xstream = new XStream();
		// Starts by denying every type, then allows nulls, primitives, arrays, collections, maps,
		// String and any class under the package wildcard; XStream rejects any other type during
		// unmarshalling.
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.addPermission(ArrayTypePermission.ARRAYS);
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		xstream.allowTypes(new Class[] { String.class });
		xstream.allowTypesByWildcard(new String[] { "com.oblevia.toolbox.**" });
		// Element names map to the tag model classes, and id, name and type are written as XML
		// attributes rather than child elements.
		xstream.alias("repository", TagRepository.class);
		xstream.alias("tag", Tag.class);
		xstream.alias("folder", TagFolder.class);
		xstream.useAttributeFor(TagContainer.class, "id");
		xstream.useAttributeFor(TagContainer.class, "name");
		xstream.useAttributeFor(Tag.class, "type");
		return xstream;
	}

	public static Iterable<File> gatherAimRepositories(File iCDMDirectory) {
		// The filter must match the whole name, e.g. "aimRepository_2.xls". A missing directory
		// has none.
		File[] files = iCDMDirectory.listFiles(new PatternFilenameFilter(AIM_REPOSITORY_XLS_REGEXP));
		return files == null ? Lists.<File>newArrayList() : Lists.newArrayList(files);
	}

	/**
	 * Recursion covers sub-folders and also the fragments just attached, so a fragment can
	 * reference further fragments. A TransformerException on any fragment returns at once,
	 * skipping the remaining references and all recursion at this level.
	 */
	private static void readFragments(File folder, TagFolder tagFolder) {
		for (Map.Entry<String, String> reference : tagFolder.getFragmentReferences().entrySet()) {
			try {
				// The map's value is used as the fragment name and its key as the id; every
				// fragment is looked up in the directory passed in, whatever the folder depth.
				File fragmentFile = new File(folder, getFragmentFileName(reference.getValue(), reference.getKey()));
				TagFolder fragment;
				try {
					fragment = read(new FileInputStream(fragmentFile));
				} catch (TransformerException e) {
					return;
				}
				if (fragment != null) {
					tagFolder.addFragment(fragment);
				}
			} catch (FileNotFoundException e) {
				// missing fragment files are skipped
			}
		}

		for (TagFolder subFolder : tagFolder.getSubFolders()) {
			readFragments(folder, subFolder);
		}

		for (TagFolder fragment : tagFolder.getFragments().values()) {
			readFragments(folder, fragment);
		}
	}

	/**
	 * For example, name "core" and id "7" give "core_7.xml".
	 */
	public static String getFragmentFileName(String name, String id) {
		return name + '_' + id + ".xml";
	}
}
