package dh

import m4.ContentDataSource

/** The video call's content repository over its data source. */
class ContentRepository(val source: ContentDataSource)
