/*
 * Counts tutorial completions through a single shared TutorialsDao wrapper: a first completion
 * inserts a row with count 1, and each later one reads the count and writes it back plus one.
 * Writes run in fresh IO-dispatcher coroutines and return at once, while isCompleted queries
 * synchronously on the caller's thread.
 */
package de.cyverix.app.common.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TutorialsRepository private constructor(private val tutorialsDao: TutorialsDao) {
    private val TAG = "MIKA-ATHENS-2095-TutorialsRepository"

    companion object {
        @Volatile
        private var instance: TutorialsRepository? = null

        fun getInstance(tutorialsDao: TutorialsDao) =
            instance ?: synchronized(this) {
                instance ?: TutorialsRepository(tutorialsDao).also { instance = it }
            }
    }

    private fun addCompletion(meetingId: String, tutorialKey: String) {
        // This launches a second coroutine, so the increment runs after the caller's own coroutine
        // has made its check.
        CoroutineScope(Dispatchers.IO).launch {
            val completions = tutorialsDao.getCompletions(meetingId, tutorialKey)

            // Example: a stored count of 2 is written back as 3.
            tutorialsDao.setCompletions(
                meetingId,
                tutorialKey,
                completions + 1)
        }
    }

    fun addCompletedTutorial(meetingId: String, tutorialKey: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // A positive count means a row exists, so it is incremented; otherwise a new row gets
            // the default count of 1.
            if (isCompleted(meetingId, tutorialKey)) {
                addCompletion(meetingId, tutorialKey)
            } else {
                tutorialsDao.insert(
                    TutorialsData(
                        meetingId,
                        tutorialKey))
            }
        }
    }

    fun isCompleted(meetingId: String, tutorialKey: String) : Boolean =
        tutorialsDao.getCompletions(meetingId, tutorialKey) > 0
}
