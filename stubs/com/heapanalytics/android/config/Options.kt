// Stand-in for Heap's init options (the app takes the defaults).
package com.heapanalytics.android.config

class Options
