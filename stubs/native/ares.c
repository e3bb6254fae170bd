/* Stand-in for the vendor native library "ares": an empty library so System.loadLibrary succeeds. */
