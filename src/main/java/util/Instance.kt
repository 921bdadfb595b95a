package util

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

/**
 * The receiver is unused; every owner gets whatever FirebaseApp.getInstance() returns.
 */
fun Firebase.instance(): FirebaseApp = FirebaseApp.getInstance()
