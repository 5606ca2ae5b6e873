/*
 * Reads the file named by the calls system property line by line, each line a function name
 * followed by its arguments, and runs it against a fresh InAppPurchase context bound to a
 * Robolectric Activity. After each call it prints the line, any return value, the AGS log lines
 * added since the previous call and the status events the call queued. Names not in getFunctions()
 * are reported and skipped, and the context and extension are disposed at the end.
 */
package com.talvolia.samsung.iap;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Example host: plays the AIR runtime's part for the calls file that -Dcalls names (see README),
 * printing each call, its return value, the stand-in's log lines and the status events.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
	/**
	 * Group 1 is the text inside double quotes, possibly empty and with no escapes; group 2 is a
	 * run of non-spaces.
	 */
	private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

	@Test
	public void run() throws Exception {
		InAppPurchase extension = new InAppPurchase();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		Map<String, FREFunction> functions = context.getFunctions();
		// Counts the AGS log lines already printed, so each call prints only the lines it added.
		int logLines = 0;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			List<FREObject> args = new ArrayList<FREObject>();
			String name = null;
			for (Matcher token = TOKEN.matcher(line); token.find();) {
				if (name == null) {
					// The whole first token is the name, quotes included if it was quoted.
					name = token.group();
				} else {
					args.add(argument(token.group(1), token.group(2)));
				}
			}
			// Lines with no tokens are skipped.
			if (name == null) {
				continue;
			}
			FREFunction function = functions.get(name);
			if (function == null) {
				System.out.println("> " + line.trim() + ": getFunctions() has no " + name);
				continue;
			}
			System.out.println("> " + line.trim());
			FREObject result = function.call(context, args.toArray(new FREObject[0]));
			if (result != null) {
				System.out.println("  returned " + result);
			}
			List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("AGS");
			for (; logLines < log.size(); logLines++) {
				System.out.println("  service: " + log.get(logLines).msg);
			}
			for (String[] event : context.takeStatusEvents()) {
				System.out.println("  event " + event[0] + " " + event[1]);
			}
		}
		context.dispose();
		extension.dispose();
	}

	/** A quoted word is a string; an unquoted number is a number; anything else a string. */
	private static FREObject argument(String quoted, String plain) {
		if (quoted != null) {
			return FREObject.newObject(quoted);
		}
		try {
			// "6" becomes an int, "12.9" a double, and an unquoted word such as KEEP_LOCAL a
			// string.
			return FREObject.newObject(Integer.parseInt(plain));
		} catch (NumberFormatException notInt) {
			try {
				return FREObject.newObject(Double.parseDouble(plain));
			} catch (NumberFormatException notNumber) {
				return FREObject.newObject(plain);
			}
		}
	}
}
