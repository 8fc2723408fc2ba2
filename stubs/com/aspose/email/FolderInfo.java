package com.aspose.email;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a folder of the email library's PST file: its subfolders and messages, kept in the
 * order they were added.
 */
public class FolderInfo {

    private final String displayName;
    private final List<FolderInfo> subFolders = new ArrayList<>();
    private final List<MapiMessage> messages = new ArrayList<>();

    FolderInfo(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The subfolder of that name, or null when there is none.
     */
    public FolderInfo getSubFolder(String name) {
        for (FolderInfo folder : subFolders) {
            if (folder.displayName.equals(name)) {
                return folder;
            }
        }
        return null;
    }

    public FolderInfo addSubFolder(String name) {
        FolderInfo folder = new FolderInfo(name);
        subFolders.add(folder);
        return folder;
    }

    public void addMessage(MapiMessage message) {
        messages.add(message);
    }

    /**
     * Adds this folder's path and its messages' subjects, then its subfolders', to the outline.
     *
     * @param parentPath the parent's path, or null for the root, which has no line of its own
     */
    void outline(String parentPath, List<String> outline) {
        String path = parentPath == null ? "" : parentPath + "/" + displayName;
        if (parentPath != null) {
            outline.add(path);
        }
        for (MapiMessage message : messages) {
            outline.add("    " + message.getSubject());
        }
        for (FolderInfo folder : subFolders) {
            folder.outline(path, outline);
        }
    }
}
