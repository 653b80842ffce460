/*
 * Runs aapt to regenerate R.java, parses its constants, and checks each public field of R's nested
 * classes against them.
 */
package com.aldefen.sixninepianogame;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import org.junit.Test;

public class RTest {

	@Test
	public void eachIdIsTheOneAaptGivesItsResource() throws Exception {
		assertEquals(0, new ProcessBuilder("aapt", "p", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", "-I",
				"/usr/share/android-framework-res/framework-res.apk", "-J", "target").inheritIO().start().waitFor());
		Map<String, String> ids = new HashMap<>();
		// Group 1 is a class header, which sets the prefix for later constants; groups 2 and 3 are
		// a constant's name and value.
		Matcher m = Pattern.compile("final (?:class (\\w+)|int\\S* (\\w+) ?= ?([^;]*);)").matcher(Files.readString(Path.of("target/R.java")));
		for (String type = null; m.find();) {
			if (m.group(1) != null) type = m.group(1);
			else ids.put(type + "." + m.group(2), Arrays.toString(Arrays.stream(m.group(3).replaceAll("[\\s{}]", "").split(",")).mapToInt(Integer::decode).toArray()));
		}
		for (Class<?> c : R.class.getClasses()) {
			for (Field f : c.getFields()) {
				Object v = f.get(null);
				// A plain int is shown as "[v]", matching the one-element array parsed from its
				// literal.
				assertEquals(v instanceof int[] ? Arrays.toString((int[]) v) : "[" + v + "]", ids.get(c.getSimpleName() + "." + f.getName()));
			}
		}
	}
}
