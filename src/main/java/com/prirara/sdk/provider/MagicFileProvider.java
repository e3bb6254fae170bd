/*
 * Adds nothing of its own and inherits all behaviour from the support FileProvider under its own
 * class name.
 */
package com.prirara.sdk.provider;

import android.support.v4.content.FileProvider;

public class MagicFileProvider extends FileProvider {

}
