package com.garlerix.tattoocamNews;

/**
 * This class has no members and is not used by any of the shown files.
 */
class UnusedHolder {
}
