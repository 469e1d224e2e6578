/*
 * Resolves named string options from three sources: values set at runtime, then
 * options.properties, then dev-flags.properties. Each file source is a composite built by create.
 * It checks the file in the working directory, then the same file name under a user directory from
 * FileSystemUtils, then JVM system properties. Runtime overrides live in one static map shared by
 * every caller in the JVM, and they win over every file and property.
 */
package com.oblevia.toolbox.option;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.oblevia.toolbox.io.FileSystemUtils;

import java.io.File;
import java.util.Map;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.SystemConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;

/**
 * Gère les options de l'application (globales)
 */
public final class Option {

  private static final Configuration CONFIGURATION = create("options.properties");
  private static final Configuration DEV_FLAGS = create("dev-flags.properties");
  private static final Map<String, String> OVERRIDDEN_OPTIONS = Maps.newHashMap();
  public static final String USE_DEFAULT = "USE_DEFAULT";

  private Option() {
  }

  public static boolean hasOption(String option) {
    return OVERRIDDEN_OPTIONS.containsKey(option) || getOption(option) != null;
  }

  public static String getOption(String property) {
    return getOption(property, null);
  }

  /**
   * Example: after setOption("x", USE_DEFAULT), getOption("x", "5") returns "5". With no override,
   * a key found by the options.properties composite wins, and only otherwise is
   * dev-flags.properties asked, with defaultValue as its fallback.
   */
  public static String getOption(String property, String defaultValue) {
    if(OVERRIDDEN_OPTIONS.containsKey(property)) {
      return OVERRIDDEN_OPTIONS.get(property) == USE_DEFAULT ? defaultValue : OVERRIDDEN_OPTIONS.get(property);
    }
    if(CONFIGURATION.containsKey(property)) {
      return CONFIGURATION.getString(property);
    }
    return DEV_FLAGS.getString(property, defaultValue);
  }

  /**
   * Stores an empty string, so hasOption reports true and getOption returns "" for this name.
   */
  public static void setOption(String option) {
    setOption(option, "");
  }

  public static void setOption(String option, String value) {
    OVERRIDDEN_OPTIONS.put(option, value);
  }

  public static void unsetOption(String option) {
    OVERRIDDEN_OPTIONS.remove(option);
  }

  public static void clearOptions() {
    OVERRIDDEN_OPTIONS.clear();
  }

  @SuppressWarnings("unchecked")
  public static Iterable<String> getOptions() {
    return Lists.newArrayList(CONFIGURATION.getKeys());
  }

  private static Configuration create(String filename) {
    // CompositeConfiguration answers from the first added source holding the key, so this order
    // sets precedence: working directory file, then user directory file, then system properties.
    final CompositeConfiguration configuration = new CompositeConfiguration();
    configuration.addConfiguration(createPropertyConfiguration(new File(filename)));
    configuration.addConfiguration(createPropertyConfiguration(FileSystemUtils.createFileReference(
            FileSystemUtils.getUserObleviaDirectory(), filename)));
    configuration.addConfiguration(new SystemConfiguration());
    return configuration;
  }

  private static Configuration createPropertyConfiguration(File propertyFile) {
    final PropertiesConfiguration propertiesConfiguration = new PropertiesConfiguration();
    propertiesConfiguration.setReloadingStrategy(new FileChangedReloadingStrategy());
    propertiesConfiguration.setDelimiterParsingDisabled(true);
    propertiesConfiguration.setFile(propertyFile);
    return propertiesConfiguration;
  }

}
