package com.taldezo.icao;

import java.util.List;

/**
 * Interface for Joptsimple option parser.
 *
 */
public interface OptionParserDelegate {

  void reset();

  void setAllowsUnrecognized(boolean allowsUnrecognizedOptions);

  void setPosixlyCorrect(boolean posixlyCorrect);

  OptionValues<String> nonOptionArguments();

  joptsimple.f accepts(String option);

  joptsimple.f acceptsAll(List<String> options);

  joptsimple.f acceptsWithArgument(String option, String description);

  joptsimple.f acceptsAllWithArgument(List<String> options, String description);

  OptionValues<String> valuesOf(String option);
}
