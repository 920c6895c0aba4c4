/*
 * Plain JUnit tests, with no Android runtime, of UtilCommon's date, HTML-text, string and number
 * helpers.
 */
package com.lorronex.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Test;

public class UtilCommonTest {

	private final UtilCommon util = new UtilCommon();

	@Test
	public void datesCrossMonthAndYearEnds() {
		// getDateAfter adds days to a yyyyMMdd date and formats the result with the given pattern:
		// 20241230 plus 10 gives 2025.01.09, and 20240301 minus 1 gives leap day 20240229.
		assertEquals("20240201", UtilCommon.getDateAfter("20240131", 1, "yyyyMMdd"));
		assertEquals("2025.01.09", UtilCommon.getDateAfter("20241230", 10, "yyyy.MM.dd"));
		assertEquals("20240229", UtilCommon.getDateAfter("20240301", -1, "yyyyMMdd"));
		assertEquals(UtilCommon.getDateAfter(UtilCommon.getDateAfter(0), 1, "yyyyMMdd"), UtilCommon.getDateAfter(1));
		assertEquals(LocalDate.now().plusDays(3).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US), UtilCommon.getDayOfWeek(3));

		// datePeriod omits what the end shares with the start: another year shows the full date,
		// the same year only month and day, and the same month only the day.
		assertEquals("2011.01.20 ~ 2012.01.20", util.datePeriod("20110120", "20120120"));
		assertEquals("2011.01.20 ~ 02.12", util.datePeriod("20110120", "20110212"));
		assertEquals("2011.01.20 ~ 25", util.datePeriod("20110120", "20110125"));
	}

	@Test
	public void htmlTextKeepsOnlyTheText() {
		// Style and script blocks go with their contents, a > inside a quoted attribute does not
		// end the tag, &nbsp; becomes a space and runs of spaces collapse.
		assertEquals("Hello world and more", util.getHtmlText("<style>p{}</style><p class=\"a>b\">Hello&nbsp;  <i>world</i></p>"
				+ "<style>i{}</style> and <script>var b = '<b>';</script>more"));
	}

	@Test
	public void replaceIgnoresCase() {
		assertEquals("dog and dog, dog", util.str_replace_i("cat", "dog", "Cat and CAT, cat"));
		assertEquals("Cat and CAT", util.str_replace_i("", "dog", "Cat and CAT"));
		assertEquals("Cat and CAT", util.str_replace_i("cow", "dog", "Cat and CAT"));
		assertEquals("", UtilCommon.null2empty(null));
		assertEquals("a", UtilCommon.null2empty("a"));
	}

	@Test
	public void numbersFallBackOnlyOnNullOrEmpty() {
		// Only null and empty fall back; non-numeric text throws, and -3.7 truncates toward zero
		// to -3.
		assertEquals(7, util.str2int(null, 7));
		assertEquals(7, util.str2int("", 7));
		assertEquals(12, util.str2int("12", 7));
		assertThrows(NumberFormatException.class, () -> util.str2int("twelve", 7));
		assertEquals(-3, util.str2int("-3.7"));
		assertEquals(0, util.str2int(null));
		assertEquals(3, util.double2int(3.9));
		assertEquals(0, util.str2double(""), 0);
		assertEquals(2.5, util.str2double("2.5"), 0);
		assertEquals(0, util.str2long(null));
		assertEquals(9000000000L, util.str2long("9000000000"));
	}
}
