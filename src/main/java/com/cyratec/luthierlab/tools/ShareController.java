/*
 * Connects a tool fragment that is a PromptDialog.PromptListener to the share prompt of its host
 * activity. register hands the fragment to the activity and unregister clears it. showShareDialog
 * opens a PromptHandler dialog named after the tool.
 */
package com.cyratec.luthierlab.tools;

import android.app.Activity;

import app.export.PromptDialog;
import app.export.PromptHandler;

import help.HelpActivity;

public class ShareController {
    public enum ShareMode { SHARE_MODE_FIT, SHARE_MODE_FULL };

    private final HelpActivity activity;
    private final ToolFragment fragment;
    private ShareMode shareMode = ShareMode.SHARE_MODE_FULL;

    ShareController( Activity activity, ToolFragment fragment) {
        // Because of this cast, the activity must be a HelpActivity or construction throws
        // ClassCastException.
        this.activity = (HelpActivity)activity;
        this.fragment = fragment;



    }

    void setShareMode(ShareMode mode) {
        this.shareMode = mode;
    }

    void register() {
        final PromptDialog.PromptListener listener = (PromptDialog.PromptListener)fragment;

        this.activity.startPrompt(listener);

    }
    void unregister() {
        this.activity.clearPromptHandler();
    }


    void showShareDialog() {
        String title = this.fragment.getToolName(activity);

        // The first argument joins the tool name and the share title, so "Bracing" and "Top" give
        // "Bracing_Top". The last argument is true only in SHARE_MODE_FIT; the default mode is
        // full.
        PromptHandler dialog = PromptHandler.newInstance(title + "_" + fragment.getShareTitle(),
                title, shareMode == ShareMode.SHARE_MODE_FIT);
        dialog.show(fragment.requireActivity()
                        .getSupportFragmentManager(),
                "share dialog");

    }
}
