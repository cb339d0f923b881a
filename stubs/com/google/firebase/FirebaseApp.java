// Stand-in for Firebase, which no registry here serves: the class that the app imports.
package com.google.firebase;

public class FirebaseApp {}
