package com.onegravity.rteditor.api;

/*
 * Stand-in for the RTProxy interface of the 1gravity Android-RTEditor library, which is not served
 * by Maven Central. In the library it lets the editor reach the hosting activity (to pick media);
 * the app uses no media pickers, so the stand-in only passes the host on.
 */
public interface RTProxy {
}
