// Stand-in for Aria's task entity base class (com.arialyy.aria.core.inf.AbsNormalEntity); Aria in
// the API the app calls is not served. The app uses it only as a type argument of its listener.
package com.arialyy.aria.core.inf;

public abstract class AbsNormalEntity {
}
