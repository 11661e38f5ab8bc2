/*
 * Gives subclasses a hook that receives the provider's context when Android creates the provider.
 * Every query, insert, update, delete and type lookup reports nothing: each returns null or zero
 * affected rows.
 */
package ir.tapsell.core

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * Abstract [ContentProvider] that hands its context to [setupContext] on creation;
 * all data operations are no-ops.
 */
internal abstract class BaseContentProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // If context is null, setupContext is skipped, but onCreate still returns true.
        context?.let { setupContext(it) }
        return true
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?,
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(
        uri: Uri, selection: String?, selectionArgs: Array<out String>?,
    ): Int = 0

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0

    abstract fun setupContext(context: Context)
}
