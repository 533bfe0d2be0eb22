package com.android.launcher3.folder;

import android.content.Context;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.Launcher;
import com.android.launcher3.Workspace;

/**
 * An open folder: a floating view over the pages holding its items' icons.
 */
public abstract class Folder extends AbstractFloatingView {
    /** The folder's page of icons. */
    public final FolderPagedView content;

    public Folder(Context context, FolderPagedView content) {
        super(context, null);
        this.content = content;
    }

    /** The folder on top of the launcher, or null when none is open. */
    public static Folder getOpenFolder(Launcher launcher) {
        AbstractFloatingView top = AbstractFloatingView.getTopOpenView(launcher);
        return top instanceof Folder ? (Folder) top : null;
    }

    /** The icons of a folder. */
    public interface FolderPagedView {
        void iterateOverItems(Workspace.ItemOperator op);
    }
}
