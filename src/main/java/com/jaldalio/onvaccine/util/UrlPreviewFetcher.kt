package com.jaldalio.onvaccine.util

import android.content.Context
import android.webkit.URLUtil
import com.jaldalio.onvaccine.R
import com.jaldalio.onvaccine.data.UrlPreviewData
import java.io.IOException
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class UrlPreviewFetcher(val context:Context) {

    /**
     * Matches only lowercase extensions at the very end, so "a.JPG" or "a.png?w=1" go through the
     * page fetch.
     */
    private val imageRegex = "(.+?)\\.(jpg|png|gif|bmp)$"
    private var preview = UrlPreviewData("", "", "", "")

    private fun normalizeUrl(takenUrl:String): String {
        var url = takenUrl
        if(!URLUtil.isNetworkUrl(url)) {
            url = "http://${takenUrl}"
        }
        return url
    }
    private fun matchesImageUrl(url:String):Boolean {
        return Regex(imageRegex).matches(url)
    }
    private fun fillPreviewFromDocument(document:Document) {
        preview.title = document.title()
        preview.description = context.getString(R.string.urlPreview_defaultDescription)
        // absUrl resolves a relative src against the page's base URL; with no img element the
        // field stays "".
        preview.imageUrl = document.select("img").first()?.absUrl("src") ?: ""
    }

    fun fetchPreview(takenUrl:String):UrlPreviewData? {
        val url = normalizeUrl(takenUrl)
        preview = UrlPreviewData(url, "", "", "")

        // Image-like Dropbox links still go through the page fetch instead of being used directly.
        if(matchesImageUrl(url) && !url.contains("dropbox")) {
            preview.imageUrl = url
            return preview
        }else {
            try {
                val document = Jsoup.connect(url).userAgent("Mozilla").get()

                fillPreviewFromDocument(document)
                val tags = document.select("meta[property^=og:]")
                if(tags.isEmpty())
                    return preview

                // Tags are applied in page order, so a repeated property keeps its last value;
                // og:image is resolved to an absolute URL like the img fallback.
                tags.forEach {
                    when(it.attr("property")) {
                        "og:url" -> preview.url = it.attr("content")
                        "og:title" -> preview.title = it.attr("content")
                        "og:image" -> preview.imageUrl = it.absUrl("content")
                        "og:description" -> preview.description = it.attr("content")
                        else -> { }
                    }
                }

                return preview
            }catch(e:IOException) {
                return null
            }
        }
    }
}
