package com.aspose.email;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the email library's Outlook PST file. No served package writes PST, so it keeps
 * the folder tree and the messages and, when disposed, writes a plain text outline to the path:
 * each folder's path and, indented under it, the subject of each of its messages.
 */
public class PersonalStorage {

    private final String path;
    private final FolderInfo root = new FolderInfo("");

    private PersonalStorage(String path) {
        this.path = path;
    }

    /**
     * @param version the PST format version, which the outline does not record
     */
    public static PersonalStorage create(String path, int version) {
        return new PersonalStorage(path);
    }

    public FolderInfo getRootFolder() {
        return root;
    }

    /**
     * Writes the outline.
     */
    public void dispose() {
        List<String> outline = new ArrayList<>();
        root.outline(null, outline);
        try {
            Files.write(Paths.get(path), outline);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
