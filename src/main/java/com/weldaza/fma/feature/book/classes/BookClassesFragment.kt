/*
 * Declares an empty Fragment subclass with no overrides, fields or arguments of its own.
 */
package com.weldaza.fma.feature.book.classes

import androidx.fragment.app.Fragment

class BookClassesFragment : Fragment()
