/*
 * Reads and writes UTF-8 text files under external storage, resolving every folder against the
 * storage root through one path helper. Loading returns the whole file as a single string, while
 * saving either appends or replaces the file and creates any missing parent folders first. IO
 * errors are printed and swallowed, so callers get empty or partial text instead of an exception.
 */
package com.renvavan.arapcaduakitabi;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Text files on external storage, in the folder given below its root. "/a/b" and "/a/b/" name the
 * same folder.
 */
public class utils {

	private static File getFile(String folder, String filename) {
		// The folder is joined to the root by plain string concatenation, so it must begin with a
		// separator.
		return new File(Environment.getExternalStorageDirectory() + folder, filename);
	}

	public static boolean doesFileExist(String folder, String filename) {
		return getFile(folder, filename).exists();
	}

	/**
	 * The whole text of the file, or "" when it does not exist.
	 */
	public static String LoadTextFromSdCard(String folder, String filename) {
		StringBuilder sb = new StringBuilder();
		File file = getFile(folder, filename);
		if (!file.exists())
			return "";
		try {
			InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			char[] buffer = new char[1024];
			int n;
			// Reads in 1024-char chunks and appends only the n chars actually read, because the
			// buffer still holds stale chars from the previous chunk.
			while ((n = reader.read(buffer)) != -1)
				sb.append(buffer, 0, n);
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static void SaveTextToSdCardAppend(String folder, String filename, String text) {
		writeText(getFile(folder, filename), text, true);
	}

	/**
	 * Rewrites the file with the entries joined by '&', the separator its readers split on.
	 */
	public static void saveTextLinesToSdCard(ArrayList<String> lines, String folder, String filename) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lines.size(); i++) {
			// For ["a","b","c"] this writes "a&b&c"; an empty list writes an empty file rather
			// than removing it.
			if (i > 0)
				sb.append("&");
			sb.append(lines.get(i));
		}
		writeText(getFile(folder, filename), sb.toString(), false);
	}

	private static void writeText(File file, String text, boolean append) {
		try {
			// Without mkdirs the first save into a new folder would fail; when the folders already
			// exist it does nothing.
			file.getParentFile().mkdirs();
			OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
			writer.write(text);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
