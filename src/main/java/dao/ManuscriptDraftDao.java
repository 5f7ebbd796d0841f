package dao;

import androidx.lifecycle.LiveData;

import com.dravator.rmcb.dao.db.model.ManuscriptDraftEntity;

import java.util.List;

/** The saved manuscript drafts (manuscript_draft_table). */
public interface ManuscriptDraftDao {

    /** The member's drafts, newest first; it updates when the table changes. */
    LiveData<List<ManuscriptDraftEntity>> getDraftsByUserId(String userId);

    void deleteDraftById(long id);

    /** Saves the draft (a new one when its id is 0) and answers its id. */
    long saveDraft(ManuscriptDraftEntity draft);
}
