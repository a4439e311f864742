package com.garlerix.tattoocamNews;

/**
 * This class has no members, and nothing uses it.
 */
class UnusedHolder {
}
