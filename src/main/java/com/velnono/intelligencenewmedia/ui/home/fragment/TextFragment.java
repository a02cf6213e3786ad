/*
 * Empty placeholder class with no members or behaviour.
 */
package com.velnono.intelligencenewmedia.ui.home.fragment;

public class TextFragment {
}
