/*
 * Keeps the audio files in one meeting folder in step with a list of AudioExperience entries and
 * publishes the paths of complete ones through listOfLocalFiles. A file counts as complete only
 * when its length equals the configured size, and any other existing copy is deleted.
 * checkCurrentLocalFiles rebuilds the path list from disk, downloadFiles fills it job by job, and
 * deleteLocalFiles cancels the jobs and wipes both the folder and the list.
 */
package de.cyverix.app.audioexperience

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.cyverix.app.MikaApplication
import de.cyverix.app.tracking.dom.AudioExperience
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class AudioExperienceDialogViewModel(application: Application) : AndroidViewModel(application) {

    val mikaApplication = application as MikaApplication
    private val tag = "MIKA-ATHENS-2095-AudioExperienceDialogViewModel"

    /**
     * Full paths of verified files; download jobs add to the current list in place under its lock,
     * then re-post it.
     */
    internal val listOfLocalFiles = MutableLiveData<List<String>>()

    private var listOfJobs = ArrayList<Job>()

    private fun fileIsAvailableLocal(audioExperience: AudioExperience, externalFiles: File, meetingId: String): Boolean {
        // For meeting m1, a link ending in /clip.mp3 maps to <externalFiles>/m1/clip.mp3; a size
        // mismatch also deletes that file.
        val filename = FilenameUtils.getName(audioExperience.link)

        val file = File(externalFiles.path + "/" + meetingId + "/" + filename)

        return if (file.exists()) {

            val localSize = file.length()

            // a missing size in the config counts as a mismatch
            if (localSize == audioExperience.size) {
                true
            } else {
                Log.d(tag, "Deleting local file $file does not match size: local: ${file.length()} config: ${audioExperience.size}")
                file.delete()
                false
            }
        } else {
            false
        }
    }

    fun checkCurrentLocalFiles(listOfAudioExperience: List<AudioExperience>, externalFiles: File, meetingId: String) {
        // Starts a fresh list rather than appending, so paths of files removed by the size check
        // drop out.
        val listOfCompletedFiles = ArrayList<String>()
        for (audioExperience in listOfAudioExperience) {
            if (fileIsAvailableLocal(audioExperience, externalFiles, meetingId)){
                listOfCompletedFiles.add(externalFiles.path + "/" + meetingId + "/" + FilenameUtils.getName(audioExperience.link))
            }
        }
        listOfLocalFiles.postValue(listOfCompletedFiles)
    }

    fun deleteLocalFiles(internalPathToFolder: File, meetingId: String?) {

        if (!meetingId.isNullOrBlank()) {
            listOfJobs.forEach {
                it.cancel()
            }

            listOfJobs = ArrayList()

            val file = File(internalPathToFolder.path + "/" + meetingId)

            Log.d(tag, "Deleting local dir: ${file.path}")

            // delete local files
            if (file.exists()) {
                file.listFiles()?.forEach { it.delete() }
            }

            // setValue, allowed only on the main thread, swaps in an empty list at once; the post
            // then re-delivers it.
            listOfLocalFiles.value = ArrayList()
            listOfLocalFiles.postValue(listOfLocalFiles.value)

            val deleted = file.delete()

            Log.d(tag, "Deleted: $deleted")
        }
    }

    fun downloadFiles(listOfAudioExperience: List<AudioExperience>, externalFiles: File, meetingId: String) {

        for (audioExperience in listOfAudioExperience) {
            val job = viewModelScope.launch(Dispatchers.IO) {
                val url = audioExperience.link
                val filename = FilenameUtils.getName(url)

                if (fileIsAvailableLocal(audioExperience, externalFiles, meetingId)) {
                    // file already downloaded
                    synchronized(listOfLocalFiles) { (listOfLocalFiles.value as? MutableList)?.add(externalFiles.path + "/" + meetingId + "/" + filename) }
                    // The same list instance is re-posted, so observers receive every path added
                    // so far, not only this one.
                    listOfLocalFiles.postValue(listOfLocalFiles.value)
                    return@launch
                }

                try {
                    // create dir if not created
                    val folder = File(externalFiles.path + "/" + meetingId + "/")
                    if (!folder.exists()) {
                        // mkdir creates just the meeting folder; if externalFiles itself is
                        // missing, opening the output stream throws and the catch ends the job.
                        folder.mkdir()
                    }

                    // downloads the file
                    val inputStream = BufferedInputStream(URL(url).openStream())
                    // 1 KB chunks; read returns -1 at end of stream and otherwise the byte count
                    // that is written next.
                    val buffer = ByteArray(1024)
                    var length: Int
                    val fos = FileOutputStream(externalFiles.path + "/" + meetingId + "/" + filename)
                    while (inputStream.read(buffer).also { length = it } != -1) {
                        fos.write(buffer, 0, length)
                    }
                    fos.flush()
                    fos.close()
                    inputStream.close()

                    Log.d(tag, "Downloaded: " + externalFiles.path + "/" + meetingId + "/" + filename)
                    synchronized(listOfLocalFiles) { (listOfLocalFiles.value as? MutableList)?.add(externalFiles.path + "/" + meetingId + "/" + filename) }
                    listOfLocalFiles.postValue(listOfLocalFiles.value)
                }
                // catches the case if the download is aborted due to lost network
                catch (ioException: java.io.IOException) {
                    // Any IOException, including a failed connect or file open, ends the job
                    // quietly; a partial file stays and the next size check deletes it.
                    Log.d(tag, "Lost network... aborting")
                    return@launch
                }

                // Only the job for the final entry sends the event, and only after a real
                // download: early returns for a reused or failed file skip it, and other jobs may
                // still be running.
                if (audioExperience == listOfAudioExperience.last()) {
                    val loginId = mikaApplication.meetingPrefs?.loginId
                    mikaApplication.sendFirebaseEvent("audioexp_download_complete", *arrayOf(Pair("participant_id", loginId)))
                }
            }
            listOfJobs.add(job)
        }
    }

    val numberOfLocalFiles: LiveData<List<String>> get() {
        return listOfLocalFiles
    }

    private val isAudioExperienceEnabledDelegate: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData<Boolean>() }

    /**
     * Created on first read; nothing in this class ever sets a value.
     */
    val isAudioExperienceEnabled: MutableLiveData<Boolean> get() {
        return isAudioExperienceEnabledDelegate.value
    }

    init {
        // An empty ArrayList here lets the as? MutableList casts in downloadFiles succeed; with a
        // null value those adds would be skipped.
        listOfLocalFiles.value = ArrayList()
    }

}
