package be.zaltator.ketnet.data.repository.home.input

/*
    Input data for the search api.

    @param query The query to search for.
*/
data class SearchQuery(val query: String)
